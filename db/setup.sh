#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when missing, starts it, and creates the database and
# user that src/main/resources/dbpool.properties names. Run as root; safe to run twice.
set -e
if [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start || (mysqld_safe >/dev/null 2>&1 &)
	for i in $(seq 1 30); do
		mariadb-admin ping >/dev/null 2>&1 && break
		sleep 1
	done
fi
mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS cyvolio DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'cyvolio'@'localhost' IDENTIFIED BY 'cyvolio';
CREATE USER IF NOT EXISTS 'cyvolio'@'127.0.0.1' IDENTIFIED BY 'cyvolio';
GRANT ALL ON cyvolio.* TO 'cyvolio'@'localhost', 'cyvolio'@'127.0.0.1';
SQL
