// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.event;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
  EventPriority priority() default EventPriority.NORMAL;
  boolean ignoreCancelled() default false;
}
