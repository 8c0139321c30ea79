package evvitra.cn.inter.banner;

// Interim compile form, not in the build: javac reads it only while the real class is missing from
// the build (pom.xml: -sourcepath src/interim/java). The real one comes with the ads branch (issue 8).
public interface EvvitraBannerViewListener {
    void onBannerRequestSuccess(String adid, int res_wduration, int res_wgray);

    void onBannerRequestFailed(String adid, int code, String msg);

    void onBannerClicked(String adid);

    void onBannerClose(String adid);

    void onBannerShowFailed(String adid, int code, String msg);

    void onBannerShowSuccess(String adid);
}
