/*
 * Resolves "/has_permission/<name>" to whether the matching runtime Permission is currently
 * granted. It also offers the reverse mapping from a Permission to its uri. The regex accepts
 * exactly three names: storage, contacts and fingerprint.
 */
package ru.pelraro.mailapp.markdown.resolver;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.regex.Matcher;

import ru.pelraro.mailapp.markdown.variable.BooleanVariable;
import ru.pelraro.mailapp.markdown.variable.Variable;
import ru.pelraro.mailbox.content.Permission;

public class PermissionResolver extends AccountContextResolver {

    public PermissionResolver(Context context) {
        super("/has_permission/(storage|contacts|fingerprint)", context);
    }

    @Nullable
    @Override
    protected Variable createVariable(Matcher match) {
        // group(1) can only be one of the three alternatives in the pattern, so toPermission
        // always finds a case when called from here.
        Permission permission = toPermission(match.group(1));
        return new BooleanVariable(permission.isGranted(getContext()));
    }

    /**
     * Maps storage to WRITE_EXTERNAL_STORAGE, contacts to READ_CONTACTS and fingerprint to
     * USE_FINGERPRINT.
     */
    private Permission toPermission(String permissionName) {
        Permission permission;
        switch (permissionName) {
            case "storage":
                permission = Permission.WRITE_EXTERNAL_STORAGE;
                break;
            case "contacts":
                permission = Permission.READ_CONTACTS;
                break;
            case "fingerprint":
                permission = Permission.USE_FINGERPRINT;
                break;
            default:
                throw new IllegalArgumentException("wrong perm" + permissionName);
        }
        return permission;
    }

    /**
     * Inverse of toPermission: each path it returns matches this resolver's pattern. For example,
     * READ_CONTACTS gives "/has_permission/contacts", which resolves back to READ_CONTACTS.
     */
    public static String getPermissionPath(Permission permission) {
        String path;
        switch (permission) {
            case READ_CONTACTS:
                path = "/has_permission/contacts";
                break;
            case WRITE_EXTERNAL_STORAGE:
                path = "/has_permission/storage";
                break;
            case USE_FINGERPRINT:
                path = "/has_permission/fingerprint";
                break;
            default:
                throw new IllegalStateException("wring perm" + permission);
        }
        return path;
    }
}
