package app.base.core.screens.quicksurvey.fragments

import androidx.fragment.app.Fragment
import com.priralio.android.R

/**
 * A page that only shows that the survey is on its way.
 */
class ProgressFragment : Fragment(R.layout.progress_fragment) {
    companion object {
        fun newInstance() = ProgressFragment()
    }
}
