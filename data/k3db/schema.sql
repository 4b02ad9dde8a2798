-- k3db.sqlite: the K3 (快三) database that analysis.db.DBManager copies from the assets.
-- Tables and columns are the ones the app's SQL names (K3SQLString, DBService, the K3 screens).

-- draws per province; issue = yyMMdd + 3-digit index of the day, lotnumer = "a,b,c"
CREATE TABLE LotInfo (
	issue TEXT NOT NULL,
	lotnumer TEXT,
	lotdate TEXT,
	provi TEXT NOT NULL,
	PRIMARY KEY (issue, provi)
);

-- data version ids of each province, sent back to the server by K3IssueService
CREATE TABLE k3timeid (
	provi TEXT PRIMARY KEY,
	timeId TEXT,
	exTimeId TEXT
);

-- frequently used indicators of a user
CREATE TABLE cyzb (
	userid TEXT,
	typeCode TEXT,
	quotaCode TEXT,
	number INTEGER,
	updatetime TEXT,
	PRIMARY KEY (userid, typeCode, quotaCode)
);

-- the 56 K3 combinations (digits ascending) with their indicator values
CREATE TABLE k3hm (
	hm TEXT PRIMARY KEY,
	bw TEXT,
	sw TEXT,
	gw TEXT,
	hez TEXT,
	hw TEXT,
	kd TEXT,
	jo TEXT,
	dx TEXT,
	dzx TEXT,
	zb012 TEXT,
	hmlb TEXT,
	z6lb TEXT
);

-- indicator values and the combinations (CONTENT, comma separated) that have them.
-- "select *" is read by position: 0 id, 1 quota, 2 quota code, 3 type, 4 type code,
-- 5 theoretical cycle, 6 theoretical probability, 7 content, 8 quota value, 9 dan-tuo flag
CREATE TABLE tb_ai_cycle (
	ID INTEGER PRIMARY KEY,
	QUOTA TEXT,
	QUOTA_CODE TEXT,
	TYPE TEXT,
	TYPE_CODE TEXT,
	CYCLE TEXT,
	PROBA TEXT,
	CONTENT TEXT,
	QUOTA_VALUE TEXT,
	FLAG TEXT
);
