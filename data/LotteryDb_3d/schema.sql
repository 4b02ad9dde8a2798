-- LotteryDb_3d.sqlite: the 3D database that analysis.db.DBManager copies from the assets.
-- Tables and columns are the ones the app's SQL names (DBService, the 3D screens, FilterNumber).

-- draws; issue = yyyy + 3-digit index of the year, lotnumer and trynumer = three digits
CREATE TABLE LotInfo (
	issue TEXT PRIMARY KEY,
	lotnumer TEXT,
	trynumer TEXT,
	lotdate TEXT
);

-- the 1000 direct-play numbers; patterns by position (e.g. xtjo 奇偶奇, xt012 201)
CREATE TABLE numcondition (
	hm TEXT PRIMARY KEY,
	baiwei TEXT,
	shiwei TEXT,
	gewei TEXT,
	hez TEXT,
	hw TEXT,
	kd TEXT,
	xtjo TEXT,
	dxxt TEXT,
	zhxt TEXT,
	xt012 TEXT,
	hmlb TEXT,
	z6lb TEXT
);

-- the 210 group-play numbers (组三, 组六; digits ascending, so baiwei/shiwei/gewei are the
-- smallest/middle/largest digit); patterns by count (e.g. xtjo 2奇1偶, xt012 sorted 012)
CREATE TABLE Zhuxnum (
	hm TEXT PRIMARY KEY,
	baiwei TEXT,
	shiwei TEXT,
	gewei TEXT,
	hez TEXT,
	hw TEXT,
	kd TEXT,
	xtjo TEXT,
	dxxt TEXT,
	zhxt TEXT,
	xt012 TEXT,
	hmlb TEXT,
	z6lb TEXT
);
