package audio.instrument

// Suspend block that triggers the instrument initialization.
internal val initializeBlock: suspend () -> Unit = {
    MusicInstrumentUtil.ensureInit()
}
