/*
 * Finishes the cacher's activity if the weak reference still holds it.
 */
package app.contribution.role


/**
 * 关闭页面
 */
class FinishActivityAction(private val cacher: NovelContentCacher) : Function0<Unit> {
  override fun invoke() {
    cacher.dialogRef?.get()?.finish()
  }
}
