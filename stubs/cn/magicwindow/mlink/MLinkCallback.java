// Stand-in for MagicWindow's MLinkCallback: handles one routed deep link
package cn.magicwindow.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {

    void execute(Map<String, String> paramsMap, Uri uri, Context context);
}
