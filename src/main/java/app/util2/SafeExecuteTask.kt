package app.util2

/** Runs task through runner when invoked, so a failure is reported under type, not thrown. */
class SafeExecuteTask(
    private val runner: SafeExecutor.SafeRunner,
    private val type: String?,
    private val task: () -> Unit
) : () -> Unit {
    override fun invoke() {
        runner.execute(type, task)
    }
}
