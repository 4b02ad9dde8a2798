#!/usr/bin/env bash
# Builds the SQLite files that analysis.db.DBManager copies from the assets (k3db.sqlite,
# LotteryDb_3d.sqlite) out of data/<name>/: schema.sql, then each <Table>.csv (with a header
# line) into the table of that name, then data.sql. Usage: scripts/build-db.sh [assets-dir]
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=$(realpath -m "${1:-src/main/assets}")
mkdir -p "$OUT"
for dir in data/k3db data/LotteryDb_3d; do
  db=$OUT/$(basename "$dir").sqlite
  # rebuilt only when a source file is newer than the database
  if [ -f "$db" ] && [ -z "$(find "$dir" -newer "$db" -type f)" ]; then
    continue
  fi
  tmp=$db.tmp
  rm -f "$tmp"
  sqlite3 -bail "$tmp" < "$dir/schema.sql"
  for csv in "$dir"/*.csv; do
    [ -e "$csv" ] || continue
    sqlite3 -bail "$tmp" ".import --csv --skip 1 $csv $(basename "$csv" .csv)"
  done
  sqlite3 -bail "$tmp" < "$dir/data.sql"
  sqlite3 -bail "$tmp" "VACUUM;"
  mv -f "$tmp" "$db"
done
