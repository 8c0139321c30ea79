package evvitra.cn.manager.video;

// Interim compile form, not in the build: javac reads it only while the real class is missing from
// the build (pom.xml: -sourcepath src/interim/java). The real one comes with the ads branch (issue 8), from src/main/java.
public class VideoManager {
    private static VideoManager instance;

    public static synchronized VideoManager getInstance() {
        if (instance == null) {
            instance = new VideoManager();
        }
        return instance;
    }

    public void setImageAcceptedSize(int width, int height) {
    }

    public boolean isReady() {
        return false;
    }

    public void showVideo() {
    }

    public void onDestroy() {
    }
}
