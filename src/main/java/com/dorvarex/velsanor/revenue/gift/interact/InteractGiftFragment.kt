/*
 * Shows one square gift icon that follows InteractGiftViewModel. Once the view exists, the icon is
 * sized to half the screen width on each side. The fragment then observes the view model's gift
 * LiveData, so each posted GiftInfo either hides the icon or loads its static image.
 */
package com.dorvarex.velsanor.revenue.gift.interact

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.framework.glide.ImageLoader
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.revenue.R
import com.lorranex.turnover.gift.bean.GiftInfo
import tv.athena.util.common.ScreenUtils

class InteractGiftFragment : Fragment() {

    private var viewModel: InteractGiftViewModel? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means the container is not used to resolve the root's
        // layout params.
        return inflater.inflate(R.layout.fragment_interact, null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView uses requireView(), which works here because onCreateView has already returned
        // the view.
        initView(view)
        observeViewModel()
    }


    private fun updateGiftIcon(giftInfo: GiftInfo?) {
        if (giftInfo == null) {
            requireView().findViewById<ImageView>(R.id.img_gift_icon)?.run {
                setGone()
            }
            return
        }
        // A null or empty staticIcon hides the icon instead of loading nothing.
        if (TextUtils.isEmpty(giftInfo.staticIcon)) {
            requireView().findViewById<ImageView>(R.id.img_gift_icon)?.run {
                setGone()
            }
        } else {
            requireView().findViewById<ImageView>(R.id.img_gift_icon)?.run {
                setVisible()
            }
            ImageLoader.loadImage(requireView().findViewById(R.id.img_gift_icon), giftInfo.staticIcon)
        }
    }


    private fun initView(view: View) {
        var imgV = requireView().findViewById<ImageView>(R.id.img_gift_icon)
        imgV?.run {
            layoutParams?.run {
                // Integer math on a 1080 px screen gives 540 by 540; an odd width such as 1081
                // rounds down to 540.
                width = ScreenUtils.getScreenWidth() * 1 / 2
                height = ScreenUtils.getScreenWidth() * 1 / 2
            }
        }
    }

    private fun observeViewModel() {
        // The view model is scoped to this fragment, so its queue survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(InteractGiftViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // requireView() in updateGiftIcon has a view to use.
        viewModel?.giftLiveData?.observe(viewLifecycleOwner, Observer { updateGiftIcon(it) })
    }

    companion object {
    }
}
