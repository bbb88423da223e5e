/*
 * Shows two stream-light item views and plays gift animations over them, driven by a
 * fragment-scoped view model. onCreateView inflates a portrait or landscape layout, then
 * onViewCreated wires the item views' hide and bomb callbacks, creates a pool of five hidden bomb
 * images and subscribes to the view model's LiveData. Gift broadcasts fly the gift icon from
 * screen centre to the view tagged with the receiver id, while entry and combo data go to the item
 * view at position 1 or 2. A bomb from either item view scales its image up, then sends the pooled
 * copies along random quadratic curves below the screen.
 */
package com.dorvarex.velsanor.revenue.gift.streamlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.RtlSupport
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.streamlight.widget.StreamLightItemView
import java.util.Random
import kotlin.math.abs
import tv.athena.util.common.ScreenUtils
import tv.athena.util.common.SizeUtils
import log.Logger3

class StreamLightFragment : Fragment() {

    companion object {
        private const val TAG = "StreamLightFragment"
    }

    /**
     * Assigned in observeViewModel; every use goes through ?., so callbacks that fire before then
     * do nothing.
     */
    private var viewModel: StreamLightViewModel? = null
    var firstItemView: StreamLightItemView? = null
        private set
    var secondItemView: StreamLightItemView? = null
        private set
    /**
     * Holds the pooled bomb images; bombGift picks children by index 0–4, so the order
     * addBombViews adds them in matters.
     */
    private var bombContainer:RelativeLayout?=null
    /**
     * Pixel value, replaced by applyTopMargin from the fragment arguments.
     */
    private var topMargin = SizeUtils.dp2px(290f)
    /**
     * Starts false; it picks the inflated layout and decides which item view applyTopMargin moves.
     */
    private var isLandscape = false

    /**
     * The item views must be looked up before applyTopMargin, which reads their layout params, and
     * bombContainer must be set before addBombViews fills it.
     */
    fun initView(view: View?) {
        firstItemView = view?.findViewById<StreamLightItemView>(R.id.slv_1)
        secondItemView = view?.findViewById<StreamLightItemView>(R.id.slv_2)
        applyTopMargin()
        bombContainer = view?.findViewById(R.id.rl_bombs)
        firstItemView?.visibility = View.INVISIBLE
        secondItemView?.visibility = View.INVISIBLE

        // Positions 1 and 2 here match the pos values routed in observeViewModel: light stops when
        // hiding starts and is enabled again once the view is hidden.
        firstItemView?.setHideListener(object : StreamLightItemView.OnHideListener {
            override fun onStreamHide() {
                viewModel?.setLightEnabled(1, true)
                Logger3.info(TAG, "hide 1")
            }

            override fun onStreamStartHide() {
                viewModel?.stopLight(1)
                Logger3.info(TAG, "start hide 1")
            }
        })

        secondItemView?.setHideListener(object : StreamLightItemView.OnHideListener {
            override fun onStreamHide() {
                viewModel?.setLightEnabled(2, true)
                Logger3.info(TAG, "hide 2")
            }

            override fun onStreamStartHide() {
                viewModel?.stopLight(2)
                Logger3.info(TAG, "start hide 2")
            }
        })

        // Both item views share one handler and so one bomb pool; a bomb from either view resets
        // and reuses the same five images.
        firstItemView?.setBombListener(object : StreamLightItemView.OnBombListener {
            override fun onBomb(view: ImageView?) {
                playBombScaleIn(view)
            }
        })

        secondItemView?.setBombListener(object : StreamLightItemView.OnBombListener {
            override fun onBomb(view: ImageView?) {
                playBombScaleIn(view)
            }
        })

        addBombViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (!isLandscape) {
            inflater.inflate(R.layout.layout_stream_light_component_por, null, false)
        } else {
            inflater.inflate(R.layout.layout_stream_light_component_land, null, false)
        }
    }

    /**
     * Only the hide listeners are cleared, so the item views stop calling the view model; the bomb
     * listeners stay set.
     */
    override fun onDestroy() {
        super.onDestroy()
        firstItemView?.setHideListener(null)
        secondItemView?.setHideListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        observeViewModel()
    }

    /**
     * Five zero-sized, GONE images, one per bombGift call in startBombAnimation.
     */
    fun addBombViews(){
        for (index in 0 until 5){
            val bombIv =  ImageView(context)
            bombIv.visibility = View.GONE
            val params = RelativeLayout.LayoutParams(0,0)
            bombContainer?.addView(bombIv,params)
        }
    }

    /**
     * Quadratic Bezier (1-t)²·start + 2t(1-t)·control + t²·end, truncated to Int. With start
     * (0,0), control (100,-50), end (200,100) and t = 0.5: x = 50 + 50 = 100, y = -25 + 25 = 0.
     */
    class BezierEvaluator(val controllPoint: Point) : TypeEvaluator<Point> {

        override fun evaluate(time: Float, startValue: Point, endValue: Point): Point {
            val tValue = 1.0f - time

            val x = tValue * tValue * startValue.x.toFloat() +
                    2 * time.toFloat() * tValue * controllPoint.x.toFloat() +
                    time * time.toFloat() * endValue.x.toFloat()

            val y = tValue * tValue * startValue.y.toFloat() +
                    2 * time.toFloat() * tValue * controllPoint.y.toFloat() +
                    time * time.toFloat() * endValue.y.toFloat()

            return Point(x.toInt(), y.toInt())
        }
    }

    /**
     * Draws from [0, max), reduces it modulo max - min + 1 and adds min. Example: min 5, max 20
     * gives range 16; nextInt(20) yields 0–19, modulo 16 gives 0–15, so the result is 5–20. A
     * non-positive max makes nextInt throw, and the catch returns 0.
     */
    fun getRandom(min: Int, max: Int): Int {
        return try {
            val be = Random()
            var max = max
            if (max < min) {//max 小于 min 时，以 min 往后 50dp 作为上限
                max = min + SizeUtils.dp2px(50f)
            }
            //由于是获取[min,max]的闭区间，因此这里要+1
            val range = max - min + 1
            return be.nextInt(max) % range + min
        }catch (e: java.lang.Exception) {
            Logger3.errorWithThrowable(TAG, "getRandom error,min:$min,max:$max",e)
            0
        }
    }

    /**
     * The wobble goes 12° → -12° → 0° in 400 ms and repeats once, so it lasts 800 ms. Both scales
     * then shrink from 1 to 0.2 together over 300 ms, for 1100 ms in all. On end the view is
     * detached from rootView, which ends the life of each flown icon.
     */
    fun playEndAnimation(rootView: ViewGroup, animView: View, endPosition: Point) {
        val animatorSet = AnimatorSet()
        val altAnim = ObjectAnimator.ofFloat(animView, "rotation", 12f, -12f, 0f)
        altAnim.duration = 400
        altAnim.repeatCount = 1
        val animatorX = ObjectAnimator.ofFloat(animView, "scaleX", 1f, 0.2f)
        val animatorY = ObjectAnimator.ofFloat(animView, "scaleY", 1f, 0.2f)
        animatorX.duration = 300
        animatorY.duration = 300
        animatorSet.play(animatorX).with(animatorY).after(altAnim)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animView.x = endPosition.x.toFloat()
                animView.y = endPosition.y.toFloat()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                rootView.removeView(animView)
            }
        })
    }

    /**
     * Hides every pooled image and zeroes its size so images from an earlier burst do not show.
     * The cast holds because addBombViews adds each child with RelativeLayout params.
     */
    fun resetBombViews(){
        val childCount = bombContainer?.childCount
        if (childCount != null) {
            for (index in 0 until childCount){
                val bombIv = bombContainer?.getChildAt(index) as View
                bombIv.visibility = View.GONE
                val params = bombIv.layoutParams as RelativeLayout.LayoutParams
                params.width = 0
                params.height = 0
                bombIv.layoutParams = params
            }
        }

    }

    /**
     * Observers use viewLifecycleOwner, so they stop when the fragment's view is destroyed and are
     * not duplicated when it is recreated.
     */
    fun observeViewModel() {
        viewModel = ViewModelProviders.of(this)?.get(StreamLightViewModel::class.java)
        viewModel?.giftBroInfoLiveData?.observe(viewLifecycleOwner, {
            if (it != null) {
                val receiveId = it.recveruid
                // String.format writes a null prefix or icon as the text "null", so the URL is
                // never empty here.
                val imageUrl = String.format("%s%s", it.giftInfo?.urlPrefix, it.giftInfo?.staticIcon)
                flyGiftToUser(receiveId,imageUrl,true)
            }
        })
        viewModel?.entryLiveData?.observe(viewLifecycleOwner, {
            if (it != null) {
                // Entries with a pos other than 1 or 2 are dropped.
                when(it.pos){
                    1 -> firstItemView?.setStreamLightData(it)
                    2 -> secondItemView?.setStreamLightData(it)
                }

            }
        })
        viewModel?.comboLiveData?.observe(viewLifecycleOwner,{
            if (it != null) {
                when(it.pos){
                    1 -> firstItemView?.playCombo(it)
                    2 -> secondItemView?.playCombo(it)
                }
            }
        })
    }

    /**
     * Flies pooled image index from the centre of the gift image to below the screen over time ms.
     * width and height are the starting pixel size, and randomDirection picks the side of the
     * curve and the spin direction.
     */
    fun bombGift(
        index:Int,
        bitmap: ImageView?,
        width: Int,
        height: Int,
        randomDirection: Boolean,
        time:Long
    ) {
        if (bitmap == null) return
        if (context == null){
            Logger3.info(TAG, "bombGift fail context==null")
            return
        }
        // getChildAt returns null for an index outside the pool, and the call then stops here.
        val newBombView = bombContainer?.getChildAt(index) as ImageView?
        if (newBombView == null){
            Logger3.info(TAG, "bombView == null")
            return
        }
        newBombView.setImageDrawable(bitmap.drawable)
        newBombView.visibility = View.VISIBLE
        // Start coordinates are made relative to the container by subtracting its window position
        // from the gift's.
        val containerPosition = intArrayOf(0, 0)
        bombContainer?.getLocationInWindow(containerPosition)
        val giftLocation = intArrayOf(0,0)
        bitmap.getLocationInWindow(giftLocation)
        // Moves start half a width toward the reading direction: right in LTR, left in RTL.
        var startX = giftLocation[0]-containerPosition[0]
        if (RtlSupport.isRtl()) {
            startX -= width / 2
        } else {
            startX += width / 2
        }
        val startY = giftLocation[1]-containerPosition[1]+height/2
        // 起点右侧剩余屏幕宽度的一半
        val maxWidth = (ScreenUtils.getScreenWidth() - startX) / 2
        val randomOffset: Int
        val controlX1: Int
        // In LTR with randomDirection, the control point lies right of start. Example: startX 280
        // on a 1080 px screen gives maxWidth 400; offset 100 gives controlX1 = 400 + 100 + 280 =
        // 780. Otherwise it lies left by startX/2 plus an offset of up to startX/2. RTL mirrors
        // both cases.
        if (RtlSupport.isRtl()){
            if (randomDirection) {
                randomOffset = getRandom(0, maxWidth)
                controlX1 = startX - (maxWidth + randomOffset)
            } else {
                randomOffset = getRandom(0, startX / 2)
                controlX1 = startX / 2 + randomOffset + startX
            }
        }else{
            if (randomDirection) {
                randomOffset = getRandom(0, maxWidth)
                controlX1 = maxWidth + randomOffset + startX
            } else {
                randomOffset = getRandom(0, startX / 2)
                controlX1 = startX - (startX / 2 + randomOffset)
            }
        }
        // The end x moves on past controlX1 in the same direction by a second random amount, whose
        // lower bound is the first offset.
        val controlX2 = if (RtlSupport.isRtl()){
            if (randomDirection) {
                controlX1 - getRandom(randomOffset, maxWidth)
            } else {
                controlX1 + getRandom(randomOffset, startX / 2)
            }
        }else{
            if (randomDirection) {
                controlX1 + getRandom(randomOffset, maxWidth)
            } else {
                controlX1 - getRandom(randomOffset, startX / 2)
            }
        }

        // 终点落在屏幕底部以下 10dp
        val endLocation = intArrayOf(controlX2, ScreenUtils.getScreenHeight()+SizeUtils.dp2px(10f))
        val endX = endLocation[0]-containerPosition[0]
        val endY = endLocation[1]-containerPosition[1]
        // The control height scales startY by the ratio of control to end x, divided by 3.
        // Example: controlX1 780, endX 1000, startY 900 gives 0.78 × 900 / 3 = 234.
        val controlY1 = abs(controlX1.toFloat() / endX.toFloat()) * startY.toFloat() / 3
        val heartPath = Path()
        heartPath.moveTo(startX.toFloat(),startY.toFloat())
        heartPath.quadTo(controlX1.toFloat(), controlY1,
            endX.toFloat(), endY.toFloat()
        )
        Logger3.info(TAG, "path,startX:$startX,startY:$startY,middleX:${controlX1},middleY:${controlY1},toX:$endX,toY:$endY")
        // The animator moves a distance along the path from 0 to its full length at a constant
        // rate, and each frame hands that distance to updateFlyFrame.
        val pathMeasure = PathMeasure(heartPath,false)
        val valueAnimator = ValueAnimator.ofFloat(0f,pathMeasure.length)
        valueAnimator.duration = time
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener {
            updateFlyFrame(
                pathMeasure,
                newBombView,
                randomDirection,
                width,height,it
            )
        }
        valueAnimator.start()
    }

    /**
     * With f = distance / path length, the view sits at the path point, has alpha 1 - f, turns f ×
     * 360° (negated when randomDirection is false) and shrinks in proportion to 1 - f. Example: a
     * width of 144 px at f = 0.75 gives 36 px, raised to the 20 dp floor (60 px where 1 dp is 3
     * px).
     */
    private fun updateFlyFrame(
        pathMeasure: PathMeasure,
        newBombView: ImageView,
        randomDirection: Boolean,
        width:Int,
        height:Int,
        animator: ValueAnimator
    ) {
        val distance = animator.animatedValue as Float
        val currentPosition = floatArrayOf(0f,0f)
        pathMeasure.getPosTan(distance,currentPosition,null)
        newBombView.x = currentPosition[0]
        newBombView.y = currentPosition[1]
        newBombView.alpha = (1 - (distance / pathMeasure.length))
        val rotation = (distance/ pathMeasure.length)*360
        newBombView.rotation = if (randomDirection) rotation else -rotation
        var w = (width * (1 - (distance / pathMeasure.length))).toInt()
        var h = (height * (1 - (distance / pathMeasure.length))).toInt()
        if (w < SizeUtils.dp2px(20f)) w = SizeUtils.dp2px(20f)
        if (h < SizeUtils.dp2px(20f)) h = SizeUtils.dp2px(20f)
        val layoutParams = newBombView.layoutParams
        layoutParams.width = w
        layoutParams.height = h
        newBombView.layoutParams = layoutParams
    }

    /**
     * findViewWithTag matches with equals, so the receiver's tag must be a Long equal to
     * recieveUid. The call returns at once if no such view exists or the URL is empty.
     */
    fun flyGiftToUser(recieveUid: Long?, giftUrl: String?, withBazier: Boolean) {
        val window = activity?.window
        val decorView = window?.decorView
        val receiverEntryView = decorView?.findViewWithTag<View>(recieveUid) ?: return

        if (TextUtils.isEmpty(giftUrl)) return

        val size = SizeUtils.dp2px(48f)
        val location = IntArray(2)
        receiverEntryView.getLocationInWindow(location)
        // This centres a size×size square on the receiver horizontally. With the view at x = 100,
        // width 148px and size 48px, x = 100 + 50 = 150. The y offset uses the height.
        val endPosition = Point(location[0] + (receiverEntryView.width-size) / 2, location[1]+(receiverEntryView.height-size) / 2)

        //图片飞行过程视图
        val mTempView = ImageView(context)
        // TextUtils.isEmpty is true for null, so giftUrl is non-null by this point.
        GlideUtilsKt.loadImage(mTempView, giftUrl!!,size,size)
        mTempView.scaleType = ImageView.ScaleType.MATRIX
        // The icon is added to the decor view at the end position through its margins; the Bezier
        // animator then moves it by setting x and y.
        val rootView = activity?.window?.decorView as ViewGroup
        val params = ViewGroup.MarginLayoutParams(size, size)
        params.leftMargin = endPosition.x
        params.topMargin = endPosition.y

        rootView.addView(mTempView, params)

        if (withBazier) {
            // Starts at screen centre, with the control point halfway across and one icon size
            // above the start. Example: on a 1080×1920 screen with a 144 px size and end (150,
            // 300): start (540, 960), control (345, 816).
            val startPosition = Point(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2)
            val controlPoint = Point((startPosition.x + endPosition.x) / 2, startPosition.y - size)
            val valueAnimator = ValueAnimator.ofObject(BezierEvaluator(controlPoint), startPosition, endPosition)
            valueAnimator.duration = 500
            valueAnimator.start()
            valueAnimator.addUpdateListener { animation ->
                val targetPoint: Point = animation.animatedValue as Point
                mTempView.x = targetPoint.x.toFloat()
                mTempView.y = targetPoint.y.toFloat()
            }

            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    playEndAnimation(rootView, mTempView, endPosition)
                }
            })
        } else {
            // Without the curve, only the wobble and shrink play, at the margin position.
            playEndAnimation(rootView, mTempView, endPosition)
        }
    }

    /**
     * The "topMargin" argument is in dp; a missing argument or 0 both give 290 dp. Example: 200
     * becomes dp2px(200). The matching item view must exist with RelativeLayout params, or the
     * cast throws.
     */
    fun applyTopMargin(){
        val arguments = arguments
        topMargin = arguments?.getInt("topMargin", 290) ?: 290
        topMargin = if (topMargin == 0) SizeUtils.dp2px(290f) else SizeUtils.dp2px(topMargin.toFloat())
        // Portrait lifts the second item with a bottom margin; landscape pushes the first down
        // with a top margin.
        if (!isLandscape) {
            val params = secondItemView?.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = topMargin
            secondItemView?.layoutParams = params
        } else {
            val params = firstItemView?.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = topMargin
            firstItemView?.layoutParams = params

        }


    }

    /**
     * Resets the pool, then starts five flights: three with randomDirection true (48/46/40 dp over
     * 1000/2000/2500 ms) and two with it false (48/45 dp over 1000/2000 ms).
     */
    fun startBombAnimation(bitmap: ImageView?){
        resetBombViews()
        bombGift(0,bitmap, SizeUtils.dp2px(48f), SizeUtils.dp2px(48f),true,1000)
        bombGift(1,bitmap, SizeUtils.dp2px(46f), SizeUtils.dp2px(46f),true,2000)
        bombGift(2,bitmap, SizeUtils.dp2px(40f), SizeUtils.dp2px(40f),true,2500)
        bombGift(3,bitmap, SizeUtils.dp2px(48f), SizeUtils.dp2px(48f),false,1000)
        bombGift(4,bitmap, SizeUtils.dp2px(45f), SizeUtils.dp2px(45f),false,2000)
    }

    /**
     * Runs only after the image's next global layout pass and removes its own listener so it runs
     * once. It scales from 0.5 to 1.5 over 300 ms, then starts the burst and eases back to 1 in
     * 100 ms.
     */
    fun playBombScaleIn(bitmap: ImageView?){
        if (bitmap != null) {
            bitmap.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    bitmap.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val animSet = AnimatorSet()
                    val aX: ObjectAnimator = ObjectAnimator.ofFloat(bitmap, "scaleX", 0.5f, 1f, 1.5f)
                    val aY: ObjectAnimator = ObjectAnimator.ofFloat(bitmap, "scaleY", 0.5f, 1f, 1.5f)
                    animSet.play(aX)?.with(aY)
                    animSet.addListener(object : Animator.AnimatorListener{
                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            startBombAnimation(bitmap)
                            val animSetGone = AnimatorSet()
                            val aX: ObjectAnimator = ObjectAnimator.ofFloat(bitmap, "scaleX", 1.5f, 1f)
                            val aY: ObjectAnimator = ObjectAnimator.ofFloat(bitmap, "scaleY", 1.5f, 1f)
                            animSetGone.play(aX)?.with(aY)
                            animSetGone.duration = 100
                            animSetGone.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }

                    })
                    animSet.duration = 300
                    animSet.start()
                }
            })
        }
    }

    /**
     * Gives callers the bomb container that holds the pooled images.
     */
    fun observeBombContainer(): RelativeLayout? {
        return bombContainer
    }

}
