/*
 * Declares only the type, with no fields or methods.
 */
package evvitra.cn.inter.javabean;

public class MonitorEvent {
}
