package ru.pelraro.helpers;

/**
 * The state of one helper, as it is saved.
 */
public class HelperState implements Helper {

    private final int id;
    private final String state;

    public HelperState(int id, String state) {
        this.id = id;
        this.state = state;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getState() {
        return state;
    }
}
