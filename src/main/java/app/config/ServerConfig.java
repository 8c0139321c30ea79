/*
 * Holds the server IP and host name as mutable static fields.
 */
package app.config;

public class ServerConfig {
    public static  String serverIp = "203.0.113.10";
    public static  String serverHost = "origin.drawhost.example";
}
