package app.niska.helper

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.net.AttrIds
import layout.LayoutLoaderParams

/**
 * Children go into this frame until a layout is inflated; after that they are routed by parentId.
 */
class LayoutLoader(context:Context,attrs: AttributeSet):FrameLayout(context,attrs){
    var parentView:ViewGroup?=null
    init{
        val s = context.obtainStyledAttributes(attrs, AttrIds.attrsCompact, 0, 0)
        val resourceId = s.getResourceId(0,0)
        s.recycle()
        if(resourceId!=0) {
            // parentView is set only after inflate returns, so the inflated children go straight
            // into this frame. Given a root, inflate returns that root.
            val view=LayoutInflater.from(context).inflate(resourceId, this)
            view.layoutParams=FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            parentView= view as ViewGroup
        }
    }
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutLoaderParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun generateLayoutParams(p: android.view.ViewGroup.LayoutParams?): android.view.ViewGroup.LayoutParams
    {
        return LayoutLoaderParams(p!!)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        val ctx=context
        // attrs must not be null here; parentId stays 0 when the attribute is absent.
        val lp=LayoutLoaderParams(ctx, attrs!!)
        val parentIdArr=ctx.obtainStyledAttributes(attrs,AttrIds.attrsExtra)

        lp.parentId= parentIdArr.getResourceId(0,0)
        parentIdArr.recycle()
        return lp
    }

    // Once a layout has been inflated, children are placed into the view named by their parentId.
    override fun addView(child: View?, index: Int, params: android.view.ViewGroup.LayoutParams?) {
        if(parentView==null)
        {
            super.addView(child,index,params)
            return
        }

        // checkLayoutParams accepts only LayoutLoaderParams, so ViewGroup converts other params
        // first and this cast holds.
        val lp=params as LayoutLoaderParams
        val pId=lp.parentId

        if(pId==0)
            throw Exception()

        val parent=parentView!!.findViewById<View>(pId)
        // A parentId that matches no view drops the child without error.
        if(parent!==null) {
            (parent as ViewGroup).addView(child, index, params)
        }
    }

    override fun checkLayoutParams(p: android.view.ViewGroup.LayoutParams?): Boolean {
        return p is LayoutLoaderParams
    }

    override fun removeView(view: View?) {
        super.removeView(view)
    }

}
