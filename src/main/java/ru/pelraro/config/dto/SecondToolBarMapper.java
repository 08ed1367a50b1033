/*
 * Gives MassOperationToolBarMapper the operation names and default operation of the second toolbar
 * in a MassOperationSource.
 */
package ru.pelraro.config.dto;

import java.util.List;

import ru.pelraro.mailapp.dto.AppConfig;

public class SecondToolBarMapper extends MassOperationToolBarMapper {

    @Override
    List<String> getOperationNames(AppConfig.MassOperationSettings.MassOperationSource operSource) {
        return operSource.getSecondToolBar().getOperations();
    }

    @Override
    String getDefaultOperation(AppConfig.MassOperationSettings.MassOperationSource operSource) {
        return operSource.getSecondToolBar().getDefaultOperation();
    }

}
