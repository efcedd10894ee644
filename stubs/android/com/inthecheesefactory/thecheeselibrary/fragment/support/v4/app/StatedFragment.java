/*
 * Stand-in for the stated-fragment library's StatedFragment, which no registry here serves: a
 * support Fragment that asks its subclass for its state when its view is destroyed or the
 * activity saves state, keeps that bundle, and hands it back when the view is made again.
 */
package com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class StatedFragment extends Fragment {

    private static final String KEY_STATE = "stated_fragment_state";

    private Bundle savedState;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedState == null && savedInstanceState != null) {
            savedState = savedInstanceState.getBundle(KEY_STATE);
        }
        if (savedState != null) {
            onRestoreState(savedState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getView() != null) {
            saveState();
        }
        outState.putBundle(KEY_STATE, savedState);
    }

    @Override
    public void onDestroyView() {
        saveState();
        super.onDestroyView();
    }

    private void saveState() {
        savedState = new Bundle();
        onSaveState(savedState);
    }

    protected void onSaveState(Bundle outState) {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }
}
