/*
 * Gives MassOperationToolBarMapper the first toolbar's operation names and default operation,
 * which it turns into a toolbar configuration.
 */
package ru.pelraro.config.dto;

import java.util.List;

import ru.pelraro.mailapp.dto.AppConfig;

public class FirstToolBarMapper extends MassOperationToolBarMapper {

    @Override
    List<String> getOperationNames(final AppConfig.MassOperationSettings.MassOperationSource operSource) {
        return operSource.getFirstToolBar().getOperations();
    }

    @Override
    String getDefaultOperation(AppConfig.MassOperationSettings.MassOperationSource operSource) {
        return operSource.getFirstToolBar().getDefaultOperation();
    }

}
