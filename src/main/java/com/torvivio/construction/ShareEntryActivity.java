/*
 * A Umeng share callback activity with no behaviour of its own.
 */
package com.torvivio.construction;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
}
