package o

/** Another name callers use for the websocket ([AppWebSocketManager]), with its SignalListener. */
typealias SignalRegistry = AppWebSocketManager
