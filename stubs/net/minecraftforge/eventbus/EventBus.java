// Stands in for Forge's net.minecraftforge.eventbus.EventBus: calls each listener that takes the event.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {

    private final List<Method> listeners = new ArrayList<>();

    /** Takes a class's static @SubscribeEvent methods. */
    public void register(Object target) {
        // Only a Class is accepted here, so an instance throws ClassCastException; Forge would
        // register that instance's non-static listeners.
        for (Method method : ((Class<?>) target).getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                listeners.add(method);
            }
        }
    }

    public void post(Event event) {
        // No priorities or cancelling here, unlike Forge.
        for (Method listener : List.copyOf(listeners)) {
            if (!listener.getParameterTypes()[0].isInstance(event)) continue;
            try {
                listener.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
