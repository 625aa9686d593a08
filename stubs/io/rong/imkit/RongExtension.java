// Stand-in for RongCloud's RongExtension, the chat input bar a plugin is clicked from. The
// stand-in has no chat screen, so it carries nothing.
package io.rong.imkit;

public class RongExtension {
}
