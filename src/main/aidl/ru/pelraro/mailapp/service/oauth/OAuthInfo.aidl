package ru.pelraro.mailapp.service.oauth;

parcelable OAuthInfo;
