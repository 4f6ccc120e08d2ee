/*
 * Declares no methods; IPay88Activity's WeChatHandler implements it to carry the activity.
 */
package ipay.wechat;

public interface WeChatPayHandler {
}
