package audio.fm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.toon.novel.ease.R
import mobi.renvitec.community.audio.common.CommunityUtil
import mobi.renvitec.community.audio.common.CountdownBinder
import mobi.renvitec.community.view.RadioLrcView
import app.reader.ReaderTextUtils
import app.audio.effect.RecordControlBinder
import app.audio.effect.RecordFragment
import app.audio.effect.RecordViewModel

class FmRecordFragment : RecordFragment() {

    lateinit var fmLrcView: RadioLrcView

    lateinit var vm: FmRecordVM

    override fun bindViews() {
        super.bindViews()
        // This is assigned here, so bindViews must run before setupViews reads fmLrcView.
        fmLrcView = requireView().findViewById(R.id.ahm)
        // This reads vm, so vm must already be assigned when bindViews runs.
        CountdownBinder(
            this,
            vm,
            requireView().findViewById(R.id.c6_),
            R.string.ak,
            CommunityUtil.RecordMode.FM
        )
    }

    override val viewModel: RecordViewModel
        get() = vm

    override fun createRecordController(): RecordControlBinder {
        // This also reads vm and needs requireView, so it only works once the view exists.
        return RecordControlBinder(
            this,
            vm,
            requireView().findViewById(R.id.bs8),
            requireView().findViewById(R.id.b30),
            requireView().findViewById(R.id.bs6),
            requireView().findViewById(R.id.b1b)
        )
    }

    override fun setupViews() {
        super.setupViews()
        fmLrcView.visibility = View.VISIBLE
        // With no template, an empty paragraph is passed.
        fmLrcView.setData(listOf(ReaderTextUtils.template?.paragraph ?: ""))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // The view model is scoped to this fragment. bindViews and createRecordController depend
        // on it.
        vm = ViewModelProvider(this)[FmRecordVM::class.java]
        return v
    }
}
