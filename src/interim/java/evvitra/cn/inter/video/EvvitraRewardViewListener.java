package evvitra.cn.inter.video;

// Interim compile form, not in the build: javac reads it only while the real class is missing from
// the build (pom.xml: -sourcepath src/interim/java). The real one comes with the ads branch (issue 8).
public interface EvvitraRewardViewListener {
    void onRewardVideoRequestFailed(String adid, int code, String msg);

    void onRewardVideoCached(String adid);

    void onRewardVideoPlayStart(String adid);

    void onRewardVideoClicked(String adid);

    void onRewardVideoVerify(String adid);

    void onRewardVideoFinish(String adid);

    void onRewardVideoClosed(String adid);

    void onRewardVideoPlayFailed(String adid, int code, String msg);
}
