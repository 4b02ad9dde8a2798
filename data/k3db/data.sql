-- Rows of k3db.sqlite besides the draws (LotInfo.csv). k3hm lists the 56 combinations of three
-- dice (digits ascending); tb_ai_cycle is derived from k3hm, so its contents agree with it.
-- Vocabulary: type 基本 900 (quota codes 02 一码, 03 两码, 04 和值, 05 和尾, 06 跨度, 07 奇偶,
-- 08 大小, 09 大中小, 10 奇偶、大小交集, 14 012路), 三不同 901, 二同号 902, 三同号 903 (01 单选).
-- 大 = 4-6, 小 = 1-3; 大中小: 小 = 1-2, 中 = 3-4, 大 = 5-6; 012路 = digit mod 3, sorted.

INSERT INTO k3timeid (provi, timeId, exTimeId) VALUES ('11', '-1', '-1'), ('32', '-1', '-1'), ('64', '-1', '-1');

INSERT INTO k3hm
WITH RECURSIVE d(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM d WHERE n < 6),
c(a, b, c) AS (SELECT x.n, y.n, z.n FROM d x, d y, d z WHERE x.n <= y.n AND y.n <= z.n)
SELECT a || b || c, a, b, c, a + b + c, (a + b + c) % 10, c - a,
	CASE a % 2 + b % 2 + c % 2 WHEN 3 THEN '全奇' WHEN 2 THEN '两奇一偶' WHEN 1 THEN '两偶一奇' ELSE '全偶' END,
	CASE (a >= 4) + (b >= 4) + (c >= 4) WHEN 3 THEN '全大' WHEN 2 THEN '两大一小' WHEN 1 THEN '两小一大' ELSE '全小' END,
	CASE WHEN (a + 1) / 2 <> (b + 1) / 2 AND (b + 1) / 2 <> (c + 1) / 2 THEN '大中小' ELSE
		substr('小中大', (a + 1) / 2, 1) || substr('小中大', (b + 1) / 2, 1) || substr('小中大', (c + 1) / 2, 1) END,
	min(a % 3, b % 3, c % 3) || (a % 3 + b % 3 + c % 3 - min(a % 3, b % 3, c % 3) - max(a % 3, b % 3, c % 3)) || max(a % 3, b % 3, c % 3),
	CASE WHEN a = c THEN '三同号' WHEN a = b OR b = c THEN '二同号' ELSE '三不同' END,
	CASE WHEN a = b OR b = c THEN '' WHEN b = a + 1 AND c = b + 1 THEN '顺子' WHEN b = a + 1 OR c = b + 1 THEN '半顺' ELSE '杂六' END
FROM c ORDER BY 1;

-- one row per indicator value: CONTENT lists the combinations, CYCLE/PROBA count the 216 outcomes
INSERT INTO tb_ai_cycle (QUOTA, QUOTA_CODE, TYPE, TYPE_CODE, QUOTA_VALUE, CONTENT, CYCLE, PROBA, FLAG)
SELECT q, code, '基本', '900', v, group_concat(hm), round(216.0 / sum(w), 2), round(sum(w) / 216.0, 4), '0'
FROM (SELECT q, code, v, hm, CASE hmlb WHEN '三不同' THEN 6 WHEN '二同号' THEN 3 ELSE 1 END AS w FROM (
		SELECT '一码' AS q, '02' AS code, d.v AS v, k.* FROM k3hm k,
			(SELECT '1' AS v UNION ALL SELECT '2' UNION ALL SELECT '3' UNION ALL SELECT '4' UNION ALL SELECT '5' UNION ALL SELECT '6') d
			WHERE instr(k.hm, d.v) > 0
		UNION ALL SELECT '两码', '03', p.v, k.* FROM k3hm k,
			(SELECT DISTINCT x.bw || y.bw AS v FROM k3hm x, k3hm y WHERE x.bw < y.bw) p
			WHERE instr(k.hm, substr(p.v, 1, 1)) > 0 AND instr(k.hm, substr(p.v, 2, 1)) > 0
		UNION ALL SELECT '和值', '04', hez, * FROM k3hm
		UNION ALL SELECT '和尾', '05', hw, * FROM k3hm
		UNION ALL SELECT '跨度', '06', kd, * FROM k3hm
		UNION ALL SELECT '奇偶', '07', jo, * FROM k3hm
		UNION ALL SELECT '大小', '08', dx, * FROM k3hm
		UNION ALL SELECT '大中小', '09', dzx, * FROM k3hm
		UNION ALL SELECT jo || ',' || dx, '10', jo || ',' || dx, * FROM k3hm
			WHERE jo IN ('两奇一偶', '两偶一奇') AND dx IN ('两大一小', '两小一大')
		UNION ALL SELECT '012路', '14', zb012, * FROM k3hm)
	ORDER BY code, length(v), v, hm)
GROUP BY code, q, v ORDER BY code, length(v), v;

INSERT INTO tb_ai_cycle (QUOTA, QUOTA_CODE, TYPE, TYPE_CODE, QUOTA_VALUE, CONTENT, CYCLE, PROBA, FLAG)
SELECT '单选', '01', hmlb, CASE hmlb WHEN '三不同' THEN '901' WHEN '二同号' THEN '902' ELSE '903' END, hm, hm,
	round(216.0 / w, 2), round(w / 216.0, 4), '0'
FROM (SELECT hmlb, hm, CASE hmlb WHEN '三不同' THEN 6 WHEN '二同号' THEN 3 ELSE 1 END AS w FROM k3hm)
ORDER BY 4, hm;

-- 三连号 (904): the straights, each a single-pick value
INSERT INTO tb_ai_cycle (QUOTA, QUOTA_CODE, TYPE, TYPE_CODE, QUOTA_VALUE, CONTENT, CYCLE, PROBA, FLAG)
SELECT '单选', '01', '三连号', '904', hm, hm, '36.0', '0.0278', '0' FROM k3hm WHERE z6lb = '顺子' ORDER BY hm;
