// Stand-in for the patch SDK's activity base (com.patch.oldmanmodel.XBaseAppCompatActivity): adds
// nothing to BaseAppCompatActivity.
package com.patch.oldmanmodel;

import com.nil.sdk.ui.BaseAppCompatActivity;

public class XBaseAppCompatActivity extends BaseAppCompatActivity {
}
