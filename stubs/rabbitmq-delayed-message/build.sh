#!/usr/bin/env bash
# Builds the stand-in for the broker's "x-delayed-message" exchange type (the delayed-message
# exchange plugin, which Debian's rabbitmq-server lacks) as a plain-directory broker plugin,
# target/delayed_message_stub-1.0.0/ebin, with erlc (Debian's erlang-base) against the broker's
# own headers (rabbit_common/include of Debian's rabbitmq-server).
#   bash build.sh           build
#   bash build.sh install   build, then copy into the broker's plugins dir (/usr/lib/rabbitmq/plugins)
# Then enable it: rabbitmq-plugins enable delayed_message_stub   (add --offline while the broker is stopped)
set -euo pipefail
cd "$(dirname "$0")"

app=delayed_message_stub-1.0.0
inc=$(ls -d /usr/lib/rabbitmq/lib/rabbitmq_server-*/plugins/rabbit_common-*/include | tail -n 1)
ebins=$(ls -d /usr/lib/rabbitmq/lib/rabbitmq_server-*/plugins/rabbit-*/ebin \
              /usr/lib/rabbitmq/lib/rabbitmq_server-*/plugins/rabbit_common-*/ebin)

rm -rf "target/$app"
mkdir -p "target/$app/ebin"
erlc -Werror -I "$inc" $(printf -- '-pa %s ' $ebins) -o "target/$app/ebin" src/*.erl
cp delayed_message_stub.app.src "target/$app/ebin/delayed_message_stub.app"

if [ "${1:-}" = install ]; then
    dir=/usr/lib/rabbitmq/plugins
    mkdir -p "$dir"
    rm -rf "$dir/$app"
    cp -r "target/$app" "$dir/"
    echo "installed $dir/$app"
fi
