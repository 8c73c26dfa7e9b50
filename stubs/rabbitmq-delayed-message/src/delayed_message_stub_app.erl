%% Part of the stand-in for the delayed-message exchange (see delayed_message_stub_exchange):
%% the plugin's application, whose supervisor runs delayed_message_stub_timer.
-module(delayed_message_stub_app).

-behaviour(application).
-behaviour(supervisor).

-export([start/2, stop/1, init/1]).

start(_Type, _Args) ->
    supervisor:start_link({local, delayed_message_stub_sup}, ?MODULE, []).

stop(_State) -> ok.

init([]) ->
    {ok, {#{strategy => one_for_one, intensity => 10, period => 10},
          [#{id => delayed_message_stub_timer,
             start => {delayed_message_stub_timer, start_link, []}}]}}.
