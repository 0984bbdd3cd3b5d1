/*
 * Wraps a platform AlertDialog behind a small builder so callers pass listeners that take no
 * arguments. Builder forwards titles, messages and buttons to AlertDialog.Builder, and create
 * wraps the built dialog; show, dismiss and setCancelable then act on that one instance.
 */
package com.garvoza.client.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A message dialog with a title and up to two buttons, built by {@link Builder}. */
public class MsgDialog {

    public interface OnClickListener {
        void onClick();
    }

    private final AlertDialog mDialog;

    /**
     * Private, so instances come only from Builder.create.
     */
    private MsgDialog(AlertDialog dialog) {
        mDialog = dialog;
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Returns this so it can be chained after create.
     */
    public MsgDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Adapts a no-argument listener to the platform's button listener and drops the dialog and
     * button arguments; a null listener gives a button that only closes the dialog.
     */
    private static DialogInterface.OnClickListener wrap(final OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onClick();
            }
        };
    }

    public static class Builder {

        private final AlertDialog.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(int resId) {
            mBuilder.setTitle(resId);
            return this;
        }

        public Builder setTitle(String title) {
            mBuilder.setTitle(title);
            return this;
        }

        public Builder setMessage(int resId) {
            mBuilder.setMessage(resId);
            return this;
        }

        public Builder setMessage(String message) {
            mBuilder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int resId, OnClickListener listener) {
            mBuilder.setPositiveButton(resId, wrap(listener));
            return this;
        }

        public Builder setNegativeButton(int resId, OnClickListener listener) {
            mBuilder.setNegativeButton(resId, wrap(listener));
            return this;
        }

        /**
         * Each call builds a new AlertDialog from the builder's current settings.
         */
        public MsgDialog create() {
            return new MsgDialog(mBuilder.create());
        }
    }
}
