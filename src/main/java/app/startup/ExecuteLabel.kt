package app.startup

// "execute"
internal val executeLabel : () -> String = { "execute" }
