// Stand-in for the MagicWindow deep-link SDK entry point (no service behind it)
package cn.magicwindow;

public class MagicWindowSDK {

    public static void initSDK(MWConfiguration configuration) {
    }
}
