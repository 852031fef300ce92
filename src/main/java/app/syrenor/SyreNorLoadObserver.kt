/*
 * Reacts to the zone's tab list once it arrives. A non-empty list replaces the loading state with
 * content, and a null or empty list shows a retry page. In both cases any pending loading job is
 * cancelled and the shared LoadingState flag is turned off: directly when more than 300 ms have
 * passed since loadingStartTime, otherwise through hideLoadingJob on the loading activity's
 * lifecycle scope. The list is stored in activity.cacheData before the views read it, and its size
 * decides between a single page fragment under a titled nav bar and a tab layout with a
 * ViewPager2.
 */
package app.syrenor

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.renvitec.home.base.zone.SyreNorActivity
import mobi.renvitec.widget.nav.NavBarWrapper

class SyreNorLoadObserver(private val activity: SyreNorActivity) : (List<SyreNorTab>?) -> Unit {
    override fun invoke(it: List<SyreNorTab>?) {
        ZoneDataLogMessage(it)
        val contentLoaders = it
        // contentFragment is Unit when content was set up and null for a null or empty list; only
        // the null case reaches the error branch below.
        val contentFragment = if (contentLoaders != null && contentLoaders.isNotEmpty()) {
            contentLoaders.let { list ->
                activity.rootHolder.hide()
                LoadingState.loadingJob?.cancel()
                LoadingState.loadingJob = null
                val elapsed = System.currentTimeMillis() - LoadingState.loadingStartTime
                // Example: loading started 450 ms ago gives elapsed 450, so the flag is cleared
                // now; at 120 ms the hide goes to hideLoadingJob(120), and no job starts if the
                // loading activity reference is gone.
                if (elapsed > 300L) {
                    LoadingState.loadingLiveData?.value = false
                } else {
                    LoadingState.loadingJob = LoadingState.loadingRef?.get()?.let { loadingActivity ->
                        loadingActivity.lifecycleScope.launch(
                            Dispatchers.Main,
                            block = { hideLoadingJob(elapsed) }
                        )
                    }
                }
                // 保存异步获取的数据
                activity.cacheData = list
                // 标签长度为1 不显示
                if (list.size == 1) {
                    // With one loader, the nav bar shows its title and a single
                    // SyreNorPageFragment is added at pagePosition 0.
                    activity.addTopView(R.layout.kq)
                    // findViewById is forced non-null, so the added top view must contain this id
                    // or this throws; the title is the first entry read back from cacheData.
                    activity.findViewById<NavBarWrapper>(R.id.bf8)!!.titleView.text =
                        activity.cacheData[0].name
                    // 内容区
                    SyreNorPageFragment().apply {
                        arguments = Bundle().apply {
                            putInt("pagePosition", 0)
                        }
                        this@SyreNorLoadObserver.activity.supportFragmentManager.beginTransaction()
                            .add(R.id.bkd, this, "SyreNorFragment")
                            .commit()
                    }
                } else { // 标签长度大于1 展示标签TAB
                    activity.addTopView(R.layout.ko)
                    val tabLayout: TabLayout = activity.findViewById<TabLayout>(R.id.c99)!!
                    val viewPager: ViewPager2 = activity.findViewById<ViewPager2>(R.id.d3r)!!
                    // Tabs and pages are configured from cacheData, the same list stored just
                    // above.
                    SyreNorActivity.TabConfigurator(
                        activity,
                        tabLayout,
                        viewPager,
                        activity.cacheData
                    )
                }
                Unit
            }
        } else null
        if (contentFragment == null) {
            LoadingState.loadingJob?.cancel()
            LoadingState.loadingJob = null
            val elapsed = System.currentTimeMillis() - LoadingState.loadingStartTime
            if (elapsed > 300L) {
                LoadingState.loadingLiveData?.value = false
            } else {
                LoadingState.loadingJob = LoadingState.loadingRef?.get()?.let { loadingActivity ->
                    loadingActivity.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = { hideLoadingJob(elapsed) }
                    )
                }
            }
            // Tapping the error page loads the zone again.
            activity.rootHolder.show(0) {
                // The retry reloads with the view model's current zoneId and collectionMode and
                // turns the shared loading flag back on.
                val model = activity.getViewModel()
                model.loadZone(model.zoneId, model.collectionMode)
                LoadingState.loadingLiveData?.value = true
            }
        }
    }
}
