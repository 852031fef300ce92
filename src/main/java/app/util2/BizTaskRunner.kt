package app.util2

/**
 * 业务任务运行器
 * 将任务按业务类型交给 SafeExecutor.SafeRunner 执行
 *
 * @property safeRunner 底层安全执行器
 * @property bizType 业务类型标识
 * @property task 需要执行的任务单元
 */
class BizTaskRunner(
    private val safeRunner: SafeExecutor.SafeRunner,
    private val bizType: String,
    private val task: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        // bizType becomes the task name. Running and failure handling are left to the runner.
        safeRunner.execute(bizType, task)
    }
}
