package evvitra.cn.inter.spot;

// Interim compile form, not in the build: javac reads it only while the real class is missing from
// the build (pom.xml: -sourcepath src/interim/java). The real one comes with the ads branch (issue 8).
public interface EvvitraSpotViewListener {
    void onSpotRequestSuccess(String adid, int res_wduration, int res_wgray, int res_wgame);

    void onSpotRequestFailed(String adid, int code, String msg);

    void onSpotClicked(String adid);

    void onSpotClosed(String adid);

    void onSpotShowFailed(String adid, int code, String msg);

    void onSpotShowSuccess(String adid);
}
