#!/usr/bin/env bash
# Installs (when missing) and starts MariaDB and Redis on localhost, and creates the saas database
# and user that application.properties names. Safe to run again. Needs root (apt-get, service).
set -euo pipefail
if ! dpkg -s mariadb-server redis-server >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server redis-server >/dev/null
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start >/dev/null
redis-cli ping >/dev/null 2>&1 || redis-server --daemonize yes --bind 127.0.0.1 --dir /var/lib/redis >/dev/null
for i in $(seq 30); do
    mariadb-admin ping >/dev/null 2>&1 && redis-cli ping >/dev/null 2>&1 && break
    sleep 1
done
mariadb -e "CREATE DATABASE IF NOT EXISTS saas;
CREATE USER IF NOT EXISTS 'saas'@'localhost' IDENTIFIED BY 'saas';
GRANT ALL ON saas.* TO 'saas'@'localhost';"
