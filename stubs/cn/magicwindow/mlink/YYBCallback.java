// Stand-in for MagicWindow's YYBCallback (deferred deep link from the app store; none exists here)
package cn.magicwindow.mlink;

import android.content.Context;

public interface YYBCallback {

    void onFailed(Context context);

    void onSuccess();
}
