-- Rows of LotteryDb_3d.sqlite besides the draws (LotInfo.csv): the number tables the 3D
-- screens filter. Patterns follow ComputeMethodLib: 大 = 5-9, 质 = 1 2 3 5 7, 012路 = digit mod 3;
-- hmlb 豹子/组三/组六, z6lb (组六 only) 顺子/半顺/杂六, '' otherwise.

INSERT INTO numcondition
WITH RECURSIVE d(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM d WHERE n < 9),
c(a, b, c, s1, s2, s3) AS (SELECT x.n, y.n, z.n, min(x.n, y.n, z.n), x.n + y.n + z.n - min(x.n, y.n, z.n) - max(x.n, y.n, z.n),
	max(x.n, y.n, z.n) FROM d x, d y, d z)
SELECT a || b || c, a, b, c, a + b + c, (a + b + c) % 10, s3 - s1,
	substr('偶奇', a % 2 + 1, 1) || substr('偶奇', b % 2 + 1, 1) || substr('偶奇', c % 2 + 1, 1),
	substr('小大', (a >= 5) + 1, 1) || substr('小大', (b >= 5) + 1, 1) || substr('小大', (c >= 5) + 1, 1),
	substr('合质', (a IN (1, 2, 3, 5, 7)) + 1, 1) || substr('合质', (b IN (1, 2, 3, 5, 7)) + 1, 1) || substr('合质', (c IN (1, 2, 3, 5, 7)) + 1, 1),
	(a % 3) || (b % 3) || (c % 3),
	CASE WHEN s1 = s3 THEN '豹子' WHEN s1 = s2 OR s2 = s3 THEN '组三' ELSE '组六' END,
	CASE WHEN s1 = s2 OR s2 = s3 THEN '' WHEN s2 = s1 + 1 AND s3 = s2 + 1 THEN '顺子' WHEN s2 = s1 + 1 OR s3 = s2 + 1 THEN '半顺' ELSE '杂六' END
FROM c ORDER BY 1;

INSERT INTO Zhuxnum
SELECT hm, baiwei, shiwei, gewei, hez, hw, kd,
	CASE (baiwei % 2) + (shiwei % 2) + (gewei % 2) WHEN 3 THEN '全奇' WHEN 2 THEN '2奇1偶' WHEN 1 THEN '2偶1奇' ELSE '全偶' END,
	CASE (baiwei >= 5) + (shiwei >= 5) + (gewei >= 5) WHEN 0 THEN '全小' WHEN 1 THEN '2小1大' WHEN 2 THEN '2大1小' ELSE '全大' END,
	CASE (baiwei IN (1, 2, 3, 5, 7)) + (shiwei IN (1, 2, 3, 5, 7)) + (gewei IN (1, 2, 3, 5, 7))
		WHEN 3 THEN '全质' WHEN 2 THEN '2质1合' WHEN 1 THEN '2合1质' ELSE '全合' END,
	min(baiwei % 3, shiwei % 3, gewei % 3)
		|| (baiwei % 3 + shiwei % 3 + gewei % 3 - min(baiwei % 3, shiwei % 3, gewei % 3) - max(baiwei % 3, shiwei % 3, gewei % 3))
		|| max(baiwei % 3, shiwei % 3, gewei % 3),
	hmlb, z6lb
FROM numcondition WHERE baiwei <= shiwei AND shiwei <= gewei AND hmlb <> '豹子' ORDER BY hm;
