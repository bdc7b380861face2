/*
 * Declares the single hook through which a MessagingService receives its injected fields.
 */
package com.garvarex.shared.authentication;

public interface MessagingService_GeneratedInjector {
  void injectMessagingService(MessagingService messagingService);
}
