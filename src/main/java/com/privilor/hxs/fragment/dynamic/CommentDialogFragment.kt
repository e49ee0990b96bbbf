/*
 * Shows a small comment/delete/cancel dialog and reports the chosen action through a listener held
 * in the companion object rather than in the fragment. The companion's show2 removes any dialog
 * already shown under the class's simple name, shows a new one on the back stack and then stores
 * the listener. Each instance records, in onCreate, the listener that was current when it was
 * created, and uses that record in onDestroy to decide whether it may clear the shared listener.
 */
package com.privilor.hxs.fragment.dynamic

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landario.hj.enjoy.R
import kotlinx.android.synthetic.main.fragment_dialog_comment.*

class CommentDialogFragment : DialogFragment(), View.OnClickListener {
    // Snapshot of the shared listener taken when this instance was created; onDestroy compares
    // against it so it only clears a listener it was created with.
    private var createdListener: OnItemClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
        // show() commits its transaction asynchronously, so show2 has already stored the listener
        // by the time onCreate runs.
        createdListener = mListener
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared listener survives a configuration change so the recreated dialog can still
        // use it, and it is left alone if a newer show2 call has replaced it.
        if (activity?.isChangingConfigurations != true && mListener === createdListener) {
            mListener = null
        }
        createdListener = null
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_dialog_comment, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutRoot.setOnClickListener(this)
        tvComment.setOnClickListener(this)
        tvDelete.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
    }

    interface OnItemClickListener {
        fun onCommentClick()
        fun onDeleteClick()
    }

    // Comment and delete notify the listener before dismissing; cancel and taps on the root layout
    // dismiss without any callback.
    override fun onClick(view: View?) {
        if (view == tvComment) {
            mListener?.onCommentClick()
            dismiss()
        } else if (view == tvDelete) {
            mListener?.onDeleteClick()
            dismiss()
        } else if (view == tvCancel || view == layoutRoot) {
            dismiss()
        }
    }

    companion object DialogLauncher {
        /**
         * Single listener shared by every instance; a second show2 call overwrites it.
         */
        private var mListener: OnItemClickListener? = null

        fun show2(fragmentManager: FragmentManager, listener: OnItemClickListener) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            val fragmentTag = CommentDialogFragment::class.java.simpleName
            val serviceDialogFragment = fragmentManager.findFragmentByTag(fragmentTag)
            // Removing the old instance in the same transaction keeps at most one dialog under
            // this tag.
            if (serviceDialogFragment != null) {
                fragmentTransaction.remove(serviceDialogFragment)
            }
            fragmentTransaction.addToBackStack(null)
            CommentDialogFragment().show(fragmentTransaction, CommentDialogFragment::class.java.simpleName)
            mListener = listener
        }
    }
}
