#!/usr/bin/env bash
# Installs (when missing) and starts the services the program needs on this machine:
# MariaDB (database "medical"), Redis in cluster mode on 127.0.0.1:7000, RabbitMQ, and an SMTP sink on 2525.
# Safe to run twice.
set -euo pipefail
cd "$(dirname "$0")/.."
SUDO=""; [ "$(id -u)" = 0 ] || SUDO="sudo"

need=()
command -v mariadbd >/dev/null 2>&1 || need+=(mariadb-server mariadb-client)
command -v redis-server >/dev/null 2>&1 || need+=(redis-server)
command -v rabbitmq-server >/dev/null 2>&1 || need+=(rabbitmq-server)
/usr/bin/python3 -c "import aiosmtpd" >/dev/null 2>&1 || need+=(python3-aiosmtpd)
if [ ${#need[@]} -gt 0 ]; then
    $SUDO apt-get update -qq
    DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq "${need[@]}"
fi

wait_for() { # command, what
    for _ in $(seq 1 60); do eval "$1" >/dev/null 2>&1 && return 0; sleep 1; done
    echo "services: $2 did not come up" >&2; return 1
}

# MariaDB
if ! mysqladmin ping >/dev/null 2>&1; then
    $SUDO mkdir -p /run/mysqld && $SUDO chown mysql:mysql /run/mysqld
    [ -d /var/lib/mysql/mysql ] || $SUDO mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
    ($SUDO mariadbd --user=mysql --datadir=/var/lib/mysql >/tmp/mariadb.log 2>&1 &)
    wait_for "mysqladmin ping" MariaDB
fi
$SUDO mysql -e "CREATE DATABASE IF NOT EXISTS medical DEFAULT CHARACTER SET utf8mb4;
  CREATE USER IF NOT EXISTS 'medical'@'localhost' IDENTIFIED BY 'medical';
  CREATE USER IF NOT EXISTS 'medical'@'127.0.0.1' IDENTIFIED BY 'medical';
  GRANT ALL ON medical.* TO 'medical'@'localhost'; GRANT ALL ON medical.* TO 'medical'@'127.0.0.1';"
$SUDO mysql medical < medical-service-core/src/main/resources/db/schema.sql

# Redis, cluster mode, one node holding every slot
if ! redis-cli -p 7000 ping >/dev/null 2>&1; then
    mkdir -p /tmp/redis-7000
    redis-server --port 7000 --bind 127.0.0.1 --cluster-enabled yes --cluster-config-file nodes-7000.conf \
        --dir /tmp/redis-7000 --appendonly no --daemonize yes >/dev/null
    wait_for "redis-cli -p 7000 ping" Redis
fi
if ! redis-cli -p 7000 cluster info | grep -q "cluster_state:ok"; then
    redis-cli -p 7000 cluster addslotsrange 0 16383 >/dev/null || true
    wait_for "redis-cli -p 7000 cluster info | grep -q cluster_state:ok" "Redis cluster"
fi

# RabbitMQ
if ! $SUDO rabbitmqctl -q status >/dev/null 2>&1; then
    ($SUDO rabbitmq-server >/tmp/rabbitmq.log 2>&1 &)
    wait_for "$SUDO rabbitmqctl -q await_startup" RabbitMQ
fi

# SMTP sink for the failure mails: prints each mail it gets
if ! (exec 3<>/dev/tcp/127.0.0.1/2525) 2>/dev/null; then
    (nohup /usr/bin/python3 -m aiosmtpd -n -l 127.0.0.1:2525 >/tmp/smtp.log 2>&1 &)
    wait_for "(exec 3<>/dev/tcp/127.0.0.1/2525)" SMTP
fi
echo "services: MariaDB, Redis (7000), RabbitMQ and SMTP (2525) are up"
