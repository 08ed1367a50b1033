/*
 * Looks up a helper by id and saves a helper's state.
 */
package ru.pelraro.config;

import ru.pelraro.helpers.Helper;
import ru.pelraro.helpers.HelperState;

public interface HelperStore {

    Helper getHelper(int id);

    void saveHelper(HelperState helper);

}
