/*
 * Supplies a ViewPager2 with exactly two pages, each a BarangayCandidatesFragment built from its
 * position, 0 or 1.
 */
package app.barangay

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ElectionPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return BarangayCandidatesFragment.newInstance(position)
    }
}
