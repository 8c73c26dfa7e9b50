%% Part of the stand-in for the delayed-message exchange (see delayed_message_stub_exchange):
%% holds each delayed message until its "x-delay" has passed, then publishes it again to the
%% exchange it was sent to, which now routes it at once (like direct).
-module(delayed_message_stub_timer).

-include("rabbit.hrl").

-behaviour(gen_server).

-export([start_link/0, hold/2]).
-export([init/1, handle_call/3, handle_cast/2, handle_info/2, terminate/2, code_change/3]).

%% erlang:send_after takes at most this many milliseconds; longer delays wait in steps.
-define(MAX_TIMER, 16#FFFFFFFF).

start_link() ->
    gen_server:start_link({local, ?MODULE}, ?MODULE, [], []).

%% Called by the exchange in the publishing channel's process.
hold(Delay, Message) ->
    gen_server:cast(?MODULE, {hold, Delay, Message}).

init([]) ->
    {ok, #{}}.

handle_call(_Request, _From, State) ->
    {reply, ok, State}.

handle_cast({hold, Delay, Message}, State) ->
    wait(Delay, Message),
    {noreply, State}.

handle_info({due, Left, Message}, State) when Left > 0 ->
    wait(Left, Message),
    {noreply, State};
handle_info({due, _Left, Message = #basic_message{exchange_name = XName}}, State) ->
    %% No publisher waits for this one any more: no confirm, not mandatory.
    Result = try
                 rabbit_basic:publish(rabbit_basic:delivery(false, false, Message, undefined))
             catch
                 Class:Reason -> {Class, Reason}
             end,
    case Result of
        ok -> ok;
        _  -> rabbit_log:warning("x-delayed-message (stand-in): dropped a due message for ~ts: ~p",
                                 [rabbit_misc:rs(XName), Result])
    end,
    {noreply, State};
handle_info(_Info, State) ->
    {noreply, State}.

terminate(_Reason, _State) -> ok.

code_change(_OldVsn, State, _Extra) -> {ok, State}.

wait(Delay, Message) ->
    Step = min(Delay, ?MAX_TIMER),
    erlang:send_after(Step, self(), {due, Delay - Step, Message}).
