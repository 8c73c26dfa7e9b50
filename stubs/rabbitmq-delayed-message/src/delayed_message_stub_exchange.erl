%% Stand-in for the broker plugin that provides the "x-delayed-message" exchange type (the
%% delayed-message exchange), which Debian's rabbitmq-server lacks. RabbitMqConfig declares
%% "audio.delayed_exchange" with this type and "x-delayed-type" = "direct", and RabbitMqUtils
%% publishes to it with the "x-delay" header in milliseconds. Written from what that code needs:
%%  - the declaration succeeds with "x-delayed-type" direct (other underlying types are refused);
%%  - a message with an "x-delay" header greater than 0 is held that many milliseconds by
%%    delayed_message_stub_timer, then routed like a direct exchange (queues bound with its
%%    routing key), the message unchanged;
%%  - without the header (or with 0 or less) it routes at once, like direct.
%% Held messages live in the timer process's memory: a broker restart drops them.
-module(delayed_message_stub_exchange).

-include("rabbit.hrl").

-behaviour(rabbit_exchange_type).

-export([description/0, serialise_events/0, route/2, validate/1, validate_binding/2,
         create/2, delete/3, policy_changed/2, add_binding/3, remove_bindings/3,
         assert_args_equivalence/2, info/1, info/2]).

-rabbit_boot_step({?MODULE,
                   [{description, "exchange type x-delayed-message (stand-in)"},
                    {mfa, {rabbit_registry, register,
                           [exchange, <<"x-delayed-message">>, ?MODULE]}},
                    {cleanup, {rabbit_registry, unregister,
                               [exchange, <<"x-delayed-message">>]}},
                    {requires, rabbit_registry},
                    {enables, kernel_ready}]}).

description() ->
    [{description, <<"Delayed-message exchange (stand-in): x-delay header in ms, then direct">>}].

serialise_events() -> false.

%% Messages that the timer process publishes again are due: they route at once.
route(X, Delivery = #delivery{message = #basic_message{content = Content}}) ->
    case self() =:= whereis(delayed_message_stub_timer) of
        true  -> rabbit_exchange_type_direct:route(X, Delivery);
        false ->
            case delay(Content) of
                Delay when Delay > 0 ->
                    delayed_message_stub_timer:hold(Delay, Delivery#delivery.message),
                    [];
                _ ->
                    rabbit_exchange_type_direct:route(X, Delivery)
            end
    end.

%% The "x-delay" header's value when it is an integer, else 0.
delay(Content) ->
    case rabbit_basic:extract_headers(Content) of
        undefined -> 0;
        Headers ->
            case rabbit_misc:table_lookup(Headers, <<"x-delay">>) of
                {_Type, Value} when is_integer(Value) -> Value;
                _ -> 0
            end
    end.

validate(#exchange{arguments = Args}) ->
    case rabbit_misc:table_lookup(Args, <<"x-delayed-type">>) of
        {longstr, <<"direct">>} -> ok;
        {longstr, Type} ->
            rabbit_misc:protocol_error(
              precondition_failed,
              "x-delayed-message (stand-in) routes only with x-delayed-type direct, not ~ts", [Type]);
        _ ->
            rabbit_misc:protocol_error(
              precondition_failed,
              "x-delayed-message (stand-in) needs the argument x-delayed-type direct", [])
    end.

validate_binding(_X, _B) -> ok.
create(_Serial, _X) -> ok.
delete(_Serial, _X, _Bs) -> ok.
policy_changed(_X1, _X2) -> ok.
add_binding(_Serial, _X, _B) -> ok.
remove_bindings(_Serial, _X, _Bs) -> ok.

assert_args_equivalence(X, Args) ->
    rabbit_exchange:assert_args_equivalence(X, Args).

info(_X) -> [].
info(_X, _Items) -> [].
