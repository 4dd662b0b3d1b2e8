package com.syvitix.DialogViewV2;
