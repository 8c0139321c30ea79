/*
 * Immutable set of device identifiers. The base ad manager's init fills only the first one, with
 * the Android ID, and passes empty strings for the rest.
 */
package evvitra.cn.base.core;

/**
 * 设备标识
 */
public class DeviceInfo {

    private String anid;
    private String oaid;
    private String idfa;
    private String imei;
    private String mac;

    public DeviceInfo(String anid, String oaid, String idfa, String imei, String mac) {
        this.anid = anid;
        this.oaid = oaid;
        this.idfa = idfa;
        this.imei = imei;
        this.mac = mac;
    }

    public String getAnid() {
        return anid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }
}
