package evvitra.cn.inter.splash;

// Interim compile form, not in the build: javac reads it only while the real class is missing from
// the build (pom.xml: -sourcepath src/interim/java). The real one comes with the ads branch (issue 8).
public interface EvvitraSplashViewListener {
    void onSplashRequestSuccess(String adid, int res_wduration, int res_wgray);

    void onSplashRequestFailed(String adid, int code, String msg);

    void onSplashShowSuccess(String adid);

    void onSplashShowFailed(String adid, int code, String msg);

    void onSplashClicked(String adid);

    void onSplashClosed(String adid);
}
