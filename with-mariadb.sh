#!/bin/sh
# Starts a private MariaDB on 127.0.0.1:59365 with fresh data under target/,
# creates the database and user of LRClientConstants, loads sys_license.sql,
# runs the given command here, then stops that server again.
set -e
root=$(cd "$(dirname "$0")" && pwd)
PATH=$PATH:/usr/sbin
if ! command -v mariadbd >/dev/null; then
	apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
dir=$root/target/mariadb
rm -rf "$dir" && mkdir -p "$dir"
mariadb-install-db --no-defaults --datadir="$dir/data" --user="$(id -un)" >"$dir/install.log"
mariadbd --no-defaults --datadir="$dir/data" --socket="$dir/sock" --pid-file="$dir/pid" \
	--bind-address=127.0.0.1 --port=59365 --skip-name-resolve --user="$(id -un)" 2>"$dir/server.log" &
until mariadb-admin --no-defaults --socket="$dir/sock" ping >/dev/null 2>&1; do kill -0 $!; sleep 1; done
mariadb --no-defaults --socket="$dir/sock" -u root <<SQL
CREATE DATABASE logradar;
CREATE USER 'logradar'@'127.0.0.1' IDENTIFIED BY 'logradar';
GRANT ALL ON logradar.* TO 'logradar'@'127.0.0.1';
USE logradar;
SOURCE $root/src/main/resources/sys_license.sql;
SQL
set +e
"$@"
rc=$?
mariadb-admin --no-defaults --socket="$dir/sock" shutdown
exit $rc
