// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.object;

import java.util.ArrayList;
import java.util.List;

/** An exception that gathers context messages as it is rethrown; the newest comes first. */
public class CompoundException extends RuntimeException {
    private final List<String> messages = new ArrayList<>();

    public CompoundException(String message) {
        this.messages.add(message);
    }

    public CompoundException withMessage(String message) {
        this.messages.addFirst(message);
        return this;
    }

    @Override
    public String getMessage() {
        return String.join(": ", this.messages);
    }
}
